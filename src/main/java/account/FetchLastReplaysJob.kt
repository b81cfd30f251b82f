/*
 * Delegates a paged fetch of last replays for the checked thematic to ThematicManager.
 */
package account

import com.jaltevo.app.account.ThematicManager

suspend fun fetchLastReplaysJob(slug: String, type: String, page: Int) {
  ThematicManager.fetchLastReplaysForCheckedThematic(slug, type, page)
}
