package se.tornetec.tornetec.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.widget.FacebookDialog;

import java.util.List;

import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.ui.widgets.DialogBuilder;

/**
 * Offers Facebook and every app that takes shared text, and shares with the one chosen.
 */
public class ShareHelper {

    public interface SharedCallback {
        void onShared(String medium);
    }

    /**
     * Apps get text, with message as subject when there is one; Facebook gets the link with its
     * name, description, picture and caption.
     */
    public static void share(final MainActivity activity, String message, String text, String name, String link,
                             String description, String picture, String caption, final SharedCallback callback) {
        final PackageManager packageManager = activity.getPackageManager();
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        if (message != null) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, message);
        }
        final List<ResolveInfo> apps = packageManager.queryIntentActivities(sendIntent, 0);
        final FacebookDialog.ShareDialogBuilder facebookDialog = new FacebookDialog.ShareDialogBuilder(activity)
                .setName(name).setLink(link).setDescription(description).setPicture(picture).setCaption(caption);

        // Row 0 is Facebook, then the apps.
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return apps.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position == 0 ? null : apps.get(position - 1);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = View.inflate(activity, R.layout.share_list_item, null);
                }
                ImageView image = (ImageView) view.findViewById(R.id.shareImage);
                TextView nameView = (TextView) view.findViewById(R.id.shareName);
                if (position == 0) {
                    image.setImageResource(R.drawable.splash_fb);
                    nameView.setText("Facebook");
                } else {
                    image.setImageDrawable(apps.get(position - 1).loadIcon(packageManager));
                    nameView.setText(apps.get(position - 1).loadLabel(packageManager));
                }
                return view;
            }
        };

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.dialog_share_using);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    activity.facebookUIHelper.trackPendingDialogCall(facebookDialog.build().present());
                    callback.onShared("Facebook");
                } else {
                    ResolveInfo app = apps.get(which - 1);
                    Intent intent = new Intent(sendIntent);
                    intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                    activity.startActivity(intent);
                    callback.onShared(app.loadLabel(packageManager).toString());
                }
            }
        });
        builder.show();
    }
}
