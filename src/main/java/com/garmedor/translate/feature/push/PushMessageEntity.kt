/*
 * Holds one push message and makes it Parcelable so it can travel as an Intent extra, which is how
 * the detail screen receives it. The Parcel constructor reads fields in the same order
 * writeToParcel writes them. isCheck is written as one byte, 1 or 0, and read back as true for any
 * nonzero byte.
 */
package com.garmedor.translate.feature.push

import android.os.Parcel
import android.os.Parcelable

data class PushMessageEntity(
    val messageId: String?,//消息ID
    val title: String?,//标题
    val content: String?,//内容
    val time: Long,//时间
    var isCheck: Boolean = false//是否被选中
) : Parcelable {
    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeLong(time)
        parcel.writeByte(if (isCheck) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable machinery can find it; each new object is built
     * through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PushMessageEntity> {
        override fun createFromParcel(parcel: Parcel): PushMessageEntity {
            return PushMessageEntity(parcel)
        }

        override fun newArray(size: Int): Array<PushMessageEntity?> {
            return arrayOfNulls(size)
        }
    }


}
