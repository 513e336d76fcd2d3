package example.chatea.servicecamera;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import example.chatea.servicecamera.Activity.MainActivity;

public class AlarmReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Stored for startService(), which reads the field, so it has to be set before that call.
        this.context = context;
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText("Recording has been started").setAutoCancel(true);
        Intent resultIntent = new Intent(context, MainActivity.class);
        // The extra carries the notification ID, 2.
        resultIntent.putExtra("sendfromnotification",ID);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 4 with FLAG_CANCEL_CURRENT replaces any earlier pending intent from this
        // receiver, so the extras are always from this alarm.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, RequestId, resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing ID 2 replaces this receiver's previous notification rather than adding another.
        mNotifyMgr.notify(ID, mBuilder.build());

        startService();
    }
    Context context;
    public final int ID = 2;
    public final int RequestId = 4;

    public void startService()
    {
        Intent intent = new Intent(context, MyService.class);
        context.startService(intent);
    }
}
