/*
 * Holds a list of course records together with a checksum string.
 */
package com.obraria.musiciankit.dto

public class CourseDefinitions(public val courses: List<CourseDto>, public val checksum: String)
