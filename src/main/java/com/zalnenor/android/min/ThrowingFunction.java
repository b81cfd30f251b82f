/*
 * Function from T to R whose apply may throw HTTP, request, I/O, URI syntax or XML parser
 * exceptions.
 */
package com.zalnenor.android.min;

import java.io.IOException;
import java.net.URISyntaxException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface ThrowingFunction<T, R> {
    R apply(T value) throws HttpStatusException, RequestFailedException, IOException, URISyntaxException, ParserConfigurationException, SAXException;
}
