/*
 * Holds one gallery row's name, URL, dates and id as strings and moves it through a Parcel. The
 * Parcel constructor reads the four strings in the same order that writeToParcel writes them.
 * CREATOR is what Android uses to rebuild items, for example when a list comes back from
 * getParcelableArrayListExtra.
 */
package qs.com.funnystuffapp.Gif;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gallery item. Parcelable, so a whole list can travel to GifDetailActivity in an intent.
 */
public class GifModel implements Parcelable {

    String name, url, dates, id;

    public GifModel() {
    }

    /**
     * This order must match writeToParcel, since Parcel strings carry no keys; swapping two reads
     * would swap those fields.
     */
    protected GifModel(Parcel in) {
        name = in.readString();
        url = in.readString();
        dates = in.readString();
        id = in.readString();
    }

    public static final Creator<GifModel> CREATOR = new Creator<GifModel>() {
        @Override
        public GifModel createFromParcel(Parcel in) {
            return new GifModel(in);
        }

        @Override
        public GifModel[] newArray(int size) {
            return new GifModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(dates);
        dest.writeString(id);
    }
}
