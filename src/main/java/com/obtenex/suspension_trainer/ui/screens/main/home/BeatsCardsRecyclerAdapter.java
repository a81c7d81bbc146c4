/*
 * Binds a list of BeatsAudioCard items to home-screen cards. Each card shows the skill level as
 * text with a coloured dot, a background image loaded from a URL, the name and a formatted
 * duration. The adapter keeps the list object it was given and refills it in place through
 * setWorkouts, which redraws every card. Tapping a card finds the item at the holder's current
 * adapter position and starts BottleActivity with that card's category and audio workout IDs.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.BeatsAudioCard;
import com.obtenex.suspension_trainer.ui.screens.bottle.BottleActivity;

import java.util.ArrayList;
import java.util.List;

public class BeatsCardsRecyclerAdapter extends RecyclerView.Adapter<BeatsCardsRecyclerAdapter.BeatsCardViewHolder> {

    private Context mContext;

    private List<BeatsAudioCard> mWorkouts = new ArrayList<>();

    public BeatsCardsRecyclerAdapter(Context context, List<BeatsAudioCard> workouts){

        mContext = context;
        // Keeps the caller's list object itself rather than a copy, so setWorkouts later clears
        // and refills that same list.
        mWorkouts = workouts;
    }

    public void setWorkouts(List<BeatsAudioCard> workouts){
        // Clearing before adding replaces the contents instead of appending. notifyDataSetChanged
        // then rebinds every visible card, because no finer-grained change is reported.
        mWorkouts.clear();
        mWorkouts.addAll(workouts);

        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(BeatsCardViewHolder holder, int position) {
        BeatsAudioCard beatsAudioCard = mWorkouts.get(position);

        // The label is the skill level's toString, while the switch below picks the dot colour
        // from the same value.
        holder.mSkillLevel.setText(beatsAudioCard.getSkillLevel().toString());
        // INT gets a yellow dot and ADV a red one. Every other level falls through to green.
        switch (beatsAudioCard.getSkillLevel()){
            case INT:
                holder.mSkillLevelDot.setImageResource(R.drawable.dot_yellow);
                break;
            case ADV:
                holder.mSkillLevelDot.setImageResource(R.drawable.dot_red);
                break;
            default:
                holder.mSkillLevelDot.setImageResource(R.drawable.dot_green);
        }
        holder.mImage.setImageURI(beatsAudioCard.getBackgroundImageUrl());
        holder.mName.setText(beatsAudioCard.getName());
        // The string resource is formatted with the card's duration in minutes as its argument.
        holder.mTime.setText(mContext.getString(R.string.home_beats_card_time, beatsAudioCard.getDurationMinutes()));
    }

    @Override
    public BeatsCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_beats_home_card, parent, false);

        return new BeatsCardViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the base adapter, which returns RecyclerView.NO_ID, so cards carry no
        // stable IDs.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mWorkouts.size();
    }

    /**
     * The view holder's click listener uses this to resolve the tapped card. A position outside
     * the list throws.
     */
    public BeatsAudioCard getItem(int position){
        return mWorkouts.get(position);
    }

    class BeatsCardViewHolder extends RecyclerView.ViewHolder {

        TextView mSkillLevel;
        ImageView mSkillLevelDot;
        TextView mName;
        SimpleDraweeView mImage;
        TextView mTime;

        public BeatsCardViewHolder(View itemView) {
            super(itemView);
            // Each view is then looked up by ID and kept in a field, so onBindViewHolder can set
            // values without searching the layout again.
            ButterKnife.bind(this, itemView);
            mSkillLevel = itemView.findViewById(R.id.beats_card_difficulty);
            mSkillLevelDot = itemView.findViewById(R.id.beats_card_difficulty_dot);
            mName = itemView.findViewById(R.id.beats_card_name);
            mImage = itemView.findViewById(R.id.beats_card_image);
            mTime = itemView.findViewById(R.id.beats_card_time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time so the card opened matches the
                    // current list, not the position at bind time; it has none until the next
                    // layout after a refresh.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    BeatsAudioCard beatsAudioCard = getItem(getAdapterPosition());
                    // Both IDs are converted with String.valueOf before going into the intent.
                    Intent intent = BottleActivity.getNewIntent(mContext,
                            String.valueOf(beatsAudioCard.getCategoryId()),
                            String.valueOf(beatsAudioCard.getAudioWorkoutId()));
                    mContext.startActivity(intent);

                }
            });

        }
    }
}
