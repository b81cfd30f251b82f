/*
 * Declares the name and version values that Tag's companion supplies.
 */
package fr.evdevio.streamingtagkotlin

interface TagCompagnion{
    val name: String
    val version: String
}
