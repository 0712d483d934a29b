/* Stand-in for Hyphenate's com.hyphenate.chat.EMConferenceMember: a conference member as given to EMConferenceListener. */
package com.hyphenate.chat;

public class EMConferenceMember {
}
