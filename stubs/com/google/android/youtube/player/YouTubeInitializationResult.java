// Stand-in for the YouTube Android Player API's failure reason, which no registry here serves.
// The stand-in player never fails to initialize.
package com.google.android.youtube.player;

/**
 * A bare class here. The real one is an enum of initialization results.
 */
public class YouTubeInitializationResult {
}
