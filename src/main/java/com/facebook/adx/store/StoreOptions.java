/*
 * Holds a title, an on/off flag and three color ints, set through a fluent Builder and readable
 * only through getters. Builder collects values and build() copies them into a new instance. The
 * class can also be written to and rebuilt from an Android Parcel, which depends on writeToParcel
 * and the Parcel constructor using the same field order.
 */
package com.facebook.adx.store;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreOptions  implements Parcelable {
    private String title;
    private boolean enableEarnPoint;
    private int colorPrimary;
    private int colorPrimaryDark;
    private int colorAccent;

    /**
     * Copies each builder field, so later Builder setter calls do not change an already built
     * object.
     */
    private  StoreOptions(StoreOptions.Builder builder){
        this.title = builder.title;
        this.enableEarnPoint = builder.enableEarnPoint;
        this.colorPrimary = builder.colorPrimary;
        this.colorPrimaryDark = builder.colorPrimaryDark;
        this.colorAccent = builder.colorAccent;
    }

    public String getTitle(){
        return title;
    }

    public boolean isEnableEarnPoint(){
        return enableEarnPoint;
    }

    public int getColorPrimary(){
        return colorPrimary;
    }

    public int getColorPrimaryDark(){
        return colorPrimaryDark;
    }

    public int getColorAccent(){
        return colorAccent;
    }
    public static class Builder{
        private String title;
        private boolean enableEarnPoint;
        /**
         * Any field left unset keeps its Java default: a null title, false for the flag and 0 for
         * each color.
         */
        private int colorPrimary;
        private int colorPrimaryDark;
        private int colorAccent;


        public Builder setTitle(String title){
            this.title = title;
            return this;
        }
        public Builder setEnableEarnPoint(boolean enableEarnPoint){
            this.enableEarnPoint = enableEarnPoint;
            return this;
        }
        public Builder setColorPrimaryDark(int colorPrimaryDark){
            this.colorPrimaryDark = colorPrimaryDark;
            return this;
        }

        public Builder setColorPrimary(int colorPrimary){
            this.colorPrimary = colorPrimary;
            return this;
        }

        public Builder setColorAccent(int colorAccent){
            this.colorAccent = colorAccent;
            return this;
        }


        /**
         * Each call makes a new object, so one Builder can produce several instances.
         */
        public StoreOptions build(){
            return new StoreOptions(this);
        }
    }

    /**
     * Leaves every field at its default, the same result as building from an untouched Builder.
     */
    public StoreOptions() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // The flag is stored as one byte, 1 or 0; the read side treats any nonzero byte as true.
        dest.writeByte(this.enableEarnPoint ? (byte) 1 : (byte) 0);
        dest.writeInt(this.colorPrimary);
        dest.writeInt(this.colorPrimaryDark);
        dest.writeInt(this.colorAccent);
    }

    /**
     * Reads in exactly the write order: string, byte, then three ints. Swapping two of the ints on
     * either side would put the wrong color in each field, for example colorPrimaryDark's value
     * into colorPrimary.
     */
    protected StoreOptions(Parcel in) {
        this.title = in.readString();
        this.enableEarnPoint = in.readByte() != 0;
        this.colorPrimary = in.readInt();
        this.colorPrimaryDark = in.readInt();
        this.colorAccent = in.readInt();
    }

    /**
     * newArray returns an array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<StoreOptions> CREATOR = new Parcelable.Creator<StoreOptions>() {
        @Override
        public StoreOptions createFromParcel(Parcel source) {
            return new StoreOptions(source);
        }

        @Override
        public StoreOptions[] newArray(int size) {
            return new StoreOptions[size];
        }
    };
}
