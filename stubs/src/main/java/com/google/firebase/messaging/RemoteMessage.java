// Stand-in for Firebase Messaging's com.google.firebase.messaging.RemoteMessage (not served): a message
// whose notification carries the title and body the host (or a test) gives it.
package com.google.firebase.messaging;

public final class RemoteMessage {

    private final Notification notification;

    public RemoteMessage(String title, String body) {
        notification = new Notification(title, body);
    }

    /**
     * Never null, unlike a real message with no notification payload.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
