/*
 * Provides one shared NamedMarker instance labelled RESUME_TOKEN.
 */
package app.ui

object ResumeTokens {

    val resumeToken = NamedMarker("RESUME_TOKEN")

}
