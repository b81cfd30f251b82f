/*
 * Builds maps from header name to the protobuf multi-value header type. The input is either a
 * single-valued string map or the name-to-list map inside HttpHeaders. Both routes go through
 * addHeader, which appends to an existing entry rather than replacing it, and both skip null
 * names.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$HttpHeadersValue;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@code HttpHeaders2} provides static methods to convert between {@code HttpHeadersValue} from
 * protocol buffers and commonly used data structures with headers.
 */
public final class HttpHeaders2 {

  /**
   * The stored message is copied into a builder, extended and rebuilt, then put back in the map.
   * For example, "Accept" mapped to [a] plus [b] becomes [a, b]. Names match exactly, so "accept"
   * and "Accept" stay separate entries.
   */
  public static void addHeader(
      @NonNull Map<String, Models$HttpHeadersValue> headers,
      @NonNull String name,
      Collection<String> value) {
    Models$HttpHeadersValue.HttpHeadersValueBuilder values;
    if (headers.containsKey(name)) {
      values = Models$HttpHeadersValue.newBuilder(
          headers.get(name));
    } else {
      values = Models$HttpHeadersValue.newBuilder();
    }
    values.addAllValues(value);
    headers.put(name, values.build());
  }

  @NonNull public static Map<String, Models$HttpHeadersValue> toHeaderValues(
      @NonNull Map<String, String> meta) {
    HashMap<String, Models$HttpHeadersValue> headers = new HashMap<>();
    for (Map.Entry<String, String> header : meta.entrySet()) {
      // A HashMap may hold a null key; that entry is skipped.
      if (header.getKey() != null) {
        addHeader(headers, header.getKey(), Collections.singleton(header.getValue()));
      }
    }
    return headers;
  }

  @NonNull public static Map<String, Models$HttpHeadersValue> fromHeaders(@NonNull HttpHeaders headers) {
    HashMap<String, Models$HttpHeadersValue> map = new HashMap<>();
    // Each name's full value list is appended in order.
    for (Map.Entry<String, List<String>> entry : headers.headerMap.entrySet()) {
      if (entry.getKey() != null) {
        addHeader(map, entry.getKey(), entry.getValue());
      }
    }
    return map;
  }
}
