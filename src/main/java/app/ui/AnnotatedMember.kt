package app.ui

import java.lang.annotation.Annotation

/**
 * An element whose annotations can be read.
 */
interface AnnotatedMember {
    /**
     * Returns the annotations of this element.
     */
    fun getAnnotations(): List<Annotation>
}
