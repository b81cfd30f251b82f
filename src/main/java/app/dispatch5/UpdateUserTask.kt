/*
 * Runs BatchManager's user update as an argument-free suspend call.
 */
package app.dispatch5

import com.jaltevo.app.account.BatchManager

class UpdateUserTask {
    suspend operator fun invoke() {
        BatchManager.updateUser()
    }
}
