/*
 * Requests the astro block, passing a null userId on as an empty string.
 */
package account

import com.jaltevo.app.account.AstroManager

suspend fun fetchAstroBlockJob(userId: String?) {
  AstroManager.getAstroBlock(userId ?: "")
}
