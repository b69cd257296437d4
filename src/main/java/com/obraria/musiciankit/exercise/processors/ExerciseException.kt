/*
 * Defines an Exception subclass that carries no message, cause or extra data.
 */
package com.obraria.musiciankit.exercise.processors

class ExerciseException : Exception() {

    companion object
}
