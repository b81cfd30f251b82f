/*
 * Root of the program list's item types; being sealed, `when` over it can be exhaustive.
 */
package com.jaltevo.app.program

sealed class ProgramViewItem
