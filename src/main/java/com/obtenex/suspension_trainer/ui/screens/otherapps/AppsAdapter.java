/*
 * Turns the three arrays into list rows. onCreateViewHolder inflates list_item_image and caches
 * its image and text views. onBindViewHolder fills them for a position and attaches a tap handler,
 * and getItemCount takes the row count from the package names. The context given to the
 * constructor is used both for Glide loading and for starting the store activity.
 */
package com.obtenex.suspension_trainer.ui.screens.otherapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obtenex.suspension_trainer.R;

/**
 * Grid of the publisher's other apps. The three arrays are parallel: entry i of each describes the
 * same app. A tap opens that app's store page.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

    private Context mContext;
    private String[] mImageIds;
    private String[] mPackageNames;
    private String[] mAppNames;

    public AppsAdapter(Context context, String[] imageIds, String[] packageNames, String[] appNames) {
        mContext = context;
        mImageIds = imageIds;
        mPackageNames = packageNames;
        mAppNames = appNames;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_image, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // All three arrays are indexed by the same position, so imageIds and appNames must be at
        // least as long as packageNames, or binding throws ArrayIndexOutOfBoundsException.
        holder.mName.setText(mAppNames[position]);
        // If the image fails to load, card_background_default is shown instead of a blank icon.
        Glide.with(mContext).load(mImageIds[position]).error(R.drawable.card_background_default)
                .into(holder.mIcon);

        // The package is captured on each bind, so a recycled holder's listener points at its
        // current row's package.
        String packageName = mPackageNames[position];
        holder.itemView.setOnClickListener(view -> openStorePage(packageName));
    }

    @Override
    public int getItemCount() {
        return mPackageNames.length;
    }

    private void openStorePage(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app on this device: there is nothing to open.
            Log.e("AppsAdapter", "No store for " + packageName, e);
        }
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView mIcon;
        TextView mName;

        AppViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding does not search the view tree
            // each time.
            mIcon = itemView.findViewById(R.id.imageView);
            mName = itemView.findViewById(R.id.textView);
        }
    }
}
