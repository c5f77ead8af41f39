// Stand-in for the Getui push SDK's GTNotificationMessage (not served by any registry).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
