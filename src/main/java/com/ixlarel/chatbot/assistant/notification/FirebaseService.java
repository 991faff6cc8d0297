/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a system notification.
 * onMessageReceived copies the title, message, url and image entries into instance fields and sets
 * two flags from whether url and image are non-empty. It then creates a high-importance channel on
 * Android O and later, and builds a notification whose tap opens the url or the privacy activity.
 * When an image is given, downloadBitmap fetches it over HTTP for a big-picture layout; otherwise
 * the message uses a big-text layout. Any exception is logged and that message gets no
 * notification.
 */
package com.ixlarel.chatbot.assistant.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixlarel.chatbot.assistant.R;
import com.ixlarel.chatbot.assistant.activity.SYCT_PrivacyActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Every field is overwritten on each received message, so the fields hold only the latest
 * message's values.
 */
public class FirebaseService extends FirebaseMessagingService {
    public NotificationManager notificationManager;
    public FirebaseService service;
    public String title="";
    public String message="";
    public String url="";
    public String image_url="";
    /**
     * The flags are first set from key presence and then overwritten by the non-empty checks
     * below, so only the later checks count.
     */
    public boolean url_boolean=false,imageurl_boolean=false;

    /**
     * The same id is used to create the channel and to post to it, so both places must keep it in
     * step.
     */
    public final String CHANNEL_ID = "notification_channel_id";
    public final String CHANNEL_NAME="notification_channel_name";

    /**
     * The new registration token is neither stored nor sent anywhere by this code.
     */
    @Override
    public final void onNewToken(String token) {
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            this.service = this;
            // Title and message must be present. If either of them yields null, the equalsIgnoreCase
            // checks below throw, the catch only logs it, and no notification is posted.
            this.title = remoteMessage.getData().getOrDefault("title", null);
            this.message = remoteMessage.getData().getOrDefault("message", null);
            // Url and image default to an empty string, so the checks below don't throw when these
            // keys are absent.
            this.url = remoteMessage.getData().getOrDefault("url", "");
            this.image_url = remoteMessage.getData().getOrDefault("image", "");
            remoteMessage.getData().containsKey("title");
            remoteMessage.getData().containsKey("message");
            this.url_boolean=remoteMessage.getData().containsKey("url");
            this.imageurl_boolean=remoteMessage.getData().containsKey("image");
            if (!this.title.equalsIgnoreCase("")) {
                this.title.isEmpty();
            }
            if (!this.message.equalsIgnoreCase("")) {
                this.message.isEmpty();
            }
            // A payload of {"url": ""} makes containsKey true above, but this branch resets
            // url_boolean to false, so the privacy screen opens on tap.
            if (!this.url.equalsIgnoreCase("") && !this.url.isEmpty()) {
                this.url_boolean=true;
            }else{
                this.url_boolean=false;
            }
            if (!this.image_url.equalsIgnoreCase("") && !this.image_url.isEmpty()) {
                this.imageurl_boolean=true;
            }else{
                this.imageurl_boolean=false;
            }

            this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists is allowed by the platform and does not
            // reset its importance, so this runs safely on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));}
            // Open the pushed link if one was sent, otherwise the privacy screen
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    this.url_boolean ? new Intent("android.intent.action.VIEW", Uri.parse(this.url)) : new Intent(this, SYCT_PrivacyActivity.class),
                    PendingIntent.FLAG_IMMUTABLE);
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon_notification))
                    .setSound(defaultUri)
                    .setAutoCancel(true);
            builder.setChannelId(CHANNEL_ID);
            // Set the show-lights flag
            builder.setLights(Color.RED, 3000, 3000);
            // this.service was set to this at the top, so this reads the service's own resources.
            builder.setColor(this.service.getResources().getColor(R.color.black));
            builder.setSmallIcon(R.drawable.icon_notification);
            // The pattern alternates wait and vibrate times in milliseconds; on Android O and
            // later the channel's own settings govern vibration instead.
            builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            builder.setContentTitle(this.title);
            builder.setTicker(this.message);
            if(this.imageurl_boolean) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                // downloadBitmap blocks until the download finishes and returns null on failure.
                // That null is passed on to the style as it is.
                Bitmap bitmap = downloadBitmap(image_url);
                bigPictureStyle.bigPicture(bitmap);
                // Html.fromHtml lets the message carry HTML markup, while the title is set as
                // plain text.
                bigPictureStyle.setSummaryText(Html.fromHtml(message));
                builder.setStyle(bigPictureStyle);
            }else{
                NotificationCompat.BigTextStyle bigTextStyle=new NotificationCompat.BigTextStyle();
                 bigTextStyle.bigText(Html.fromHtml(message));
                builder.setStyle(bigTextStyle);
            }
            builder.setContentText(Html.fromHtml(this.message));
            builder.setContentIntent(contentIntent);
            // Every notification uses id 1, so each new message replaces the one still showing.
            this.notificationManager.notify(1, builder.build());
        } catch (Exception e) {
            Log.e("FirebaseService", "sendNotification: " + e.getMessage());
        }
    }

    /**
     * Returns null on any IOException, which includes a malformed url. decodeStream also yields
     * null when the bytes are not a decodable image.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap b;
        try {
            URL url2 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            connection.setDoInput(true);
            connection.connect();
            java.io.InputStream input = connection.getInputStream();
            b=BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            Log.e("FirebaseService", "getBitmapFromURL: " + e.getMessage());
            b=null;
        }
        return b;
    }
}
