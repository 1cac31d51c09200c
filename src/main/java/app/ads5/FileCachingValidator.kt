/*
 * The constructor accepts a FileCaching, and the class declares no members.
 */
package app.ads5

internal class FileCachingValidator(
    fileCaching: FileCaching
)
