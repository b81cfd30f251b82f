/*
 * A Function subtype with no added members, implemented by DiImageAdMapper.
 */
package app.imagead;

import com.smaato.sdk.core.util.fi.Function;

public interface ImageAdObjectMapper extends Function {
}
