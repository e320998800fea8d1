/*
 * A BaseAdapter over file names in the promoteicons asset folder. Each row shows the icon, loaded
 * by Glide with a rotate animation, and the name minus its four-character extension as the label.
 * Tapping an icon opens the store page for an app id built from that name.
 */
package com.fenletro.maadurgadeviwallpapershd;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoreAppsAdapter extends BaseAdapter {

    public List<String> moreList;
    public Context context;

    public MoreAppsAdapter(Context context, List<String> moreList) {
        this.context = context;
        this.moreList = moreList;
    }

    public int getCount() {
        return moreList.size();
    }

    /**
     * Items are identified only by their index; getView reads the name from moreList itself.
     */
    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mLay = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and the passed-in convertView is replaced.
        convertView = mLay.inflate(R.layout.more_apps_item, null);
        ImageView image = convertView.findViewById(R.id.moreAppsView);
        TextView textView = convertView.findViewById(R.id.textview);
        String name = moreList.get(position);

        // strip the 4-character file extension
        textView.setText(name.replace(name.substring(name.length() - 4), ""));

        try {
            String path = "promoteicons/" + moreList.get(position);

            Glide.with(context)
                    .asBitmap()
                    .load(Uri.parse("file:///android_asset/" + path))
                    .into(image);

        } catch (Exception ignored) {
        }
        Animation rotateAnimation = AnimationUtils.loadAnimation(context,
                R.anim.rotate);
        image.startAnimation(rotateAnimation);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String moreItem = moreList.get(position);
                String newMoreItem = moreItem.replace(moreItem.substring(moreItem.length() - 4), "");
                // The id is com.<packagename string>.<entry without extension>; for example,
                // demo.png gives com.<packagename>.demo.
                String appId = "com" + "." + context.getString(R.string.packagename) + "." + newMoreItem;
                Uri uri = Uri.parse("market://details?id=" + appId);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
                }
            }
        });
        return convertView;
    }

}
