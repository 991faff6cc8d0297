/*
 * Delivers data messages to the push service and inspects the notifications it posts. The message
 * text is shown with its HTML markup stripped, while the ticker keeps it raw. A "url" opens that
 * link, and a missing or empty one opens the privacy screen. An "image" URL is fetched into a big
 * picture, and a message without "message" posts nothing and is logged instead.
 */
package com.ixlarel.chatbot.assistant.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ixlarel.chatbot.assistant.activity.SYCT_PrivacyActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /** Delivers a message with the given data (key, value, ...) and returns what is posted. */
    private List<Notification> push(String... data) {
        Bundle bundle = new Bundle();
        // Reads the arguments as key, value pairs; an odd count would throw when data[i + 1] runs
        // past the end.
        for (int i = 0; i < data.length; i += 2) bundle.putString(data[i], data[i + 1]);
        Robolectric.buildService(FirebaseService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        // Returns all notifications currently posted, so one that was replaced no longer appears.
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent target(Notification notification) {
        // The content PendingIntent keeps the intent it was built from, which shows where a tap
        // leads.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messageWithUrlOpensTheLinkAndTheNextMessageReplacesIt() {
        Notification first = push("title", "New answers", "message", "Try <b>the</b> chat", "url", "https://example.com/news", "image", "").get(0);
        assertNotNull(manager.getNotificationChannel("notification_channel_id"));
        assertEquals("New answers", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try the chat", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Try <b>the</b> chat", first.tickerText.toString());
        // With an empty "image", the text is shown in the big-text style.
        assertEquals(Notification.BigTextStyle.class.getName(), first.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(Intent.ACTION_VIEW, target(first).getAction());
        assertEquals("https://example.com/news", target(first).getDataString());

        List<Notification> posted = push("title", "Second", "message", "Hello", "url", "", "image", "");
        // After two pushes only one notification remains, so the second message took the first
        // one's place.
        assertEquals(1, posted.size());
        assertEquals("Second", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(SYCT_PrivacyActivity.class.getName(), target(posted.get(0)).getComponent().getClassName());
    }

    @Test
    public void imageUrlIsDownloadedIntoTheBigPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 40 by 20 black PNG in memory so the size of the decoded picture can be
        // checked.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Binding port 0 on the loopback address lets the OS choose a free port, which is read
        // back below, and nothing outside the machine is contacted.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/picture.png", exchange -> {
            // Sends the exact byte count as Content-Length before writing the PNG body.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        server.start();
        try {
            String image = "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png";
            Notification posted = push("title", "Picture", "message", "A new style", "url", "", "image", image).get(0);
            assertEquals(Notification.BigPictureStyle.class.getName(), posted.extras.getString(Notification.EXTRA_TEMPLATE));
            Bitmap picture = posted.extras.getParcelable(Notification.EXTRA_PICTURE);
            assertEquals(40, picture.getWidth());
        } finally {
            // stop(0) shuts the server down at once; it sits in finally so a failed assertion does
            // not leave the port bound.
            server.stop(0);
        }
    }

    @Test
    public void urlAndImageMayBeLeftOutButNotTheMessage() {
        // Leaving out "message" posts nothing, while "url" and "image" may both be absent.
        assertTrue(push("title", "New answers").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("FirebaseService").get(0).msg.startsWith("sendNotification: "));
        Notification posted = push("title", "New answers", "message", "Try the chat").get(0);
        assertEquals(Notification.BigTextStyle.class.getName(), posted.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(SYCT_PrivacyActivity.class.getName(), target(posted).getComponent().getClassName());
    }
}
