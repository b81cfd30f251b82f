/*
 * Joins people's full names into one string; JvmName sets the Java facade class name to PeopleKt.
 */
@file:JvmName("PeopleKt")

package com.jaltevo.app.mobile

fun List<People>.getFullName(separator: String): String {
    var extractedName = ""
    this.forEachIndexed{ index, people ->
        extractedName += people.fullName
        // The separator goes only between names: ["A","B"] with ", " gives "A, B", and an empty
        // list gives "".
        if(index != this.size - 1) {
            extractedName += separator
        }
    }
    return extractedName
}
