package com.rennolix.tjp.biyingniao.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One flash-sale session (time slot). Parcelable, because the session page gets it as a Bundle argument.
 */
public class BynFlashSalesTimeModel implements Parcelable {

    private String time;        // session key sent back when its goods are requested

    private String show_time;   // time shown on the tab

    private int status;         // 0 = coming, 1 = on now, 2 = over

    public BynFlashSalesTimeModel() {
    }

    protected BynFlashSalesTimeModel(Parcel in) {
        time = in.readString();
        show_time = in.readString();
        status = in.readInt();
    }

    public static final Creator<BynFlashSalesTimeModel> CREATOR = new Creator<BynFlashSalesTimeModel>() {
        @Override
        public BynFlashSalesTimeModel createFromParcel(Parcel in) {
            return new BynFlashSalesTimeModel(in);
        }

        @Override
        public BynFlashSalesTimeModel[] newArray(int size) {
            return new BynFlashSalesTimeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(show_time);
        dest.writeInt(status);
    }

    public String getTime() {
        return time;
    }

    public String getShow_time() {
        return show_time;
    }

    public int getStatus() {
        return status;
    }
}
