/*
 * Describes one exercise as read by Gson: an int id, a name, an image URL, three video sources (a
 * plain video URL, a YouTube id and an HLS stream URL) and its list of ExerciseInfo pages. Any
 * source may be absent and then stays null; this class does not choose among them.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Exercise implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("you_tube_id")
    private String youTubeId;
    @SerializedName("hls_url")
    private String hlsUrl;
    /**
     * The info pages keep the order of the JSON array.
     */
    @SerializedName("exercise_infos")
    private List<ExerciseInfo> exerciseInfos;

    public Exercise() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getYouTubeId() {
        return youTubeId;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public List<ExerciseInfo> getExerciseInfos() {
        return exerciseInfos;
    }
}
