/* Stand-in for Hyphenate's com.hyphenate.chat.EMStreamStatistics: stream figures as given to EMConferenceListener (none here: no media). */
package com.hyphenate.chat;

public class EMStreamStatistics {
}
