/*
 * Holds one chat message of any kind, with text, image, audio, location and file fields side by
 * side in one object, and carries it across processes as a Parcelable. Writing puts the runtime
 * class name first and then every field in a fixed order. readFromParcel starts after that name,
 * so the two methods must list the fields in the same order. The accessors implement the content
 * interfaces, so one instance can be viewed as whichever content type its fields describe.
 */
package com.alibaba.mobileim.channel.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.AudioContent;
import unnamed.ImageAttachment;
import unnamed.ImageContent;
import unnamed.LocationContent;
import unnamed.MessageItemCreator;

/**
 * 通道收发的一条消息：文本、图片、语音、位置、文件
 */
public class MessageItem implements Parcelable, AudioContent, ImageContent, ImageAttachment, LocationContent {

	public static final Parcelable.Creator<MessageItem> CREATOR = new MessageItemCreator();

	private long msgId;
	private long time;
	private int subType;
	private String content;
	private String from;
	private String authorId;
	private String authorName;
	private int security;
	/**
	 * securityTips and blob have getters but no setters in this class; readFromParcel is the only
	 * place that fills them.
	 */
	private List<String> securityTips;
	private byte[] blob;
	private String mimeType;
	private int playTime;
	private int fileSize;
	private int width;
	private int height;
	private String imagePreUrl;
	private String md5;
	private double latitude;
	private double longitude;
	private String fileHash;
	private String ftsip;
	private int ftsport;
	private String ssession;

	public MessageItem() {
	}

	/**
	 * All other fields keep their defaults: 0, 0.0 or null.
	 */
	public MessageItem(long msgId) {
		this.msgId = msgId;
	}

	/**
	 * 先写类名，MessageItemCreator 据此创建子类，再由 readFromParcel(Parcel) 读出字段
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getClass().getName());
		dest.writeLong(msgId);
		dest.writeLong(time);
		dest.writeInt(subType);
		dest.writeString(content);
		dest.writeString(from);
		dest.writeString(authorId);
		dest.writeString(authorName);
		dest.writeInt(security);
		dest.writeStringList(securityTips);
		dest.writeByteArray(blob);
		dest.writeString(mimeType);
		dest.writeInt(playTime);
		dest.writeInt(fileSize);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(imagePreUrl);
		dest.writeString(md5);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(fileHash);
		dest.writeString(ftsip);
		dest.writeInt(ftsport);
		dest.writeString(ssession);
	}

	/**
	 * Runs after the class name has already been consumed. It reads the same 23 fields in the same
	 * order as writeToParcel, so adding or reordering a field in one method without the other
	 * shifts every later read.
	 */
	public void readFromParcel(Parcel source) {
		msgId = source.readLong();
		time = source.readLong();
		subType = source.readInt();
		content = source.readString();
		from = source.readString();
		authorId = source.readString();
		authorName = source.readString();
		security = source.readInt();
		// A null list written by writeStringList comes back as null here, not as an empty list.
		securityTips = source.createStringArrayList();
		// Likewise, a null blob comes back as null rather than an empty array.
		blob = source.createByteArray();
		mimeType = source.readString();
		playTime = source.readInt();
		fileSize = source.readInt();
		width = source.readInt();
		height = source.readInt();
		imagePreUrl = source.readString();
		md5 = source.readString();
		latitude = source.readDouble();
		longitude = source.readDouble();
		fileHash = source.readString();
		ftsip = source.readString();
		ftsport = source.readInt();
		ssession = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	@Override
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	@Override
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	@Override
	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	@Override
	public String getAuthorName() {
		return authorName;
	}

	@Override
	public int getSecurity() {
		return security;
	}

	public void setSecurity(int security) {
		this.security = security;
	}

	@Override
	public List<String> getSecurityTips() {
		return securityTips;
	}

	@Override
	public byte[] getBlob() {
		return blob;
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	@Override
	public int getPlayTime() {
		return playTime;
	}

	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}

	@Override
	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	@Override
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public String getImagePreUrl() {
		return imagePreUrl;
	}

	/**
	 * The setter name differs from getImagePreUrl, but both use the imagePreUrl field.
	 */
	public void setImagePreviewUrl(String imagePreUrl) {
		this.imagePreUrl = imagePreUrl;
	}

	@Override
	public String getMd5() {
		return md5;
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * fileHash, ftsip, ftsport and ssession have setters but no getters here. They are still
	 * written to and read from the parcel.
	 */
	public void setFileHash(String fileHash) {
		this.fileHash = fileHash;
	}

	public void setFtsip(String ftsip) {
		this.ftsip = ftsip;
	}

	public void setFtsport(int ftsport) {
		this.ftsport = ftsport;
	}

	public void setSsession(String ssession) {
		this.ssession = ssession;
	}
}
