/*
 * Describes one shared file or folder as a record that Gson turns to and from JSON. It covers the
 * name, category, path, size, app package and version, audio tags, folder info and, for resumed
 * transfers, progress counts. Static converters map between HistoryEntity rows and these messages:
 * the from methods build messages from stored entities, and the to methods build new entities from
 * received messages, adding peer details from a ConnectRequest. The TypeToken fields let Gson
 * parse a list, a single item or a map of lists, and toString returns the JSON form.
 */
package com.zennolix.photoprivacy.transfer.send;

import android.content.Context;
import android.text.format.Formatter;

import androidx.annotation.Keep;

import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.IpUtils;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class ShareMessage {

	private String task_id;
	/**
	 * These start empty, not null; Gson uses the implicit no-argument constructor, so a JSON value
	 * lacking these keys keeps the empty defaults.
	 */
	private String category = "";
	private String file_path = "";


	private String res_name = "";
	private long file_size = 0;
	private long create_time = 0;
	private String package_name;
	private long version_code;
	private String version_name;
	private String folder_info;

	private String download_url;

	private String icon_url;

	/**
	 * The progress fields are filled only by the range-task converters and stay 0 otherwise.
	 */
	private long finished_size;
	private int folder_contains_count;
	private int folder_finished_count;

	public String audioTitle = "";
	public String audioAlbum = "";

	/**
	 * An anonymous TypeToken subclass keeps the generic element type that List.class would lose,
	 * so Gson can build ShareMessage elements.
	 */
	private static Type listType = new TypeToken<List<ShareMessage>>() {}.getType();

	private static Type itemType = new TypeToken<ShareMessage>() {}.getType();

	/**
	 * Unlike the other two types, this one is exposed as a public static field instead of through
	 * a getter.
	 */
	public static Type mapType = new TypeToken<Map<String, List<ShareMessage>>>() {}.getType();

	public static Type getListType() {
		return listType;
	}

	public static Type getItemType() {
		return itemType;
	}

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public String getRes_name() {
		return res_name;
	}

	public void setRes_name(String res_name) {
		this.res_name = res_name;
	}

	public long getFile_size() {
		return file_size;
	}

	public void setFile_size(long file_size) {
		this.file_size = file_size;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public long getVersion_code() {
		return version_code;
	}

	public void setVersion_code(long version_code) {
		this.version_code = version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getFolder_info() {
		return folder_info;
	}

	public void setFolder_info(String folder_info) {
		this.folder_info = folder_info;
	}

	public void setAudioAlbum(String album) {
		this.audioAlbum = album;
	}

	public String getAudioAlbum() {
		return audioAlbum;
	}

	public void setAudioTitle(String title) {
		this.audioTitle = title;
	}

	public String getAudioTitle() {
		return audioTitle;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public long getFinished_size() {
		return finished_size;
	}

	public void setFinished_size(long finished_size) {
		this.finished_size = finished_size;
	}

	public int getFolder_contains_count() {
		return folder_contains_count;
	}

	public void setFolder_contains_count( int folder_contains_count ) {
		this.folder_contains_count = folder_contains_count;
	}

	public int getFolder_finished_count() {
		return folder_finished_count;
	}

	public void setFolder_finished_count( int folder_finished_count ) {
		this.folder_finished_count = folder_finished_count;
	}

	public void setDownload_url(String download_url ) {
		this.download_url = download_url;
	}

	public String getDownload_url() {
		return this.download_url;
	}

	/**
	 * Without a request, the package falls back to this app's own package, the version to "0", and
	 * the account and session to empty strings; the device, network and name fields keep whatever
	 * the entity already held.
	 */
	public static void installSenderInfoFromOnlineFriendByConnectRequest(HistoryEntity entity,
																   ConnectRequest mConnectRequest) {
		entity.setS_xpkgname(mConnectRequest == null ? AppContextHolder.getGlobalContext().getPackageName() : mConnectRequest.getPackageName());
		entity.setS_xversion( mConnectRequest == null ? "0" : mConnectRequest.getVersionCode()  );
		entity.setS_gp_account(mConnectRequest == null ? "" : mConnectRequest.getGpAccount());
		entity.setC_session_id(mConnectRequest == null ? "" : mConnectRequest.getSession());

		if ( mConnectRequest != null ) {
			entity.setS_mac( mConnectRequest.getMac() );
			entity.setS_android_id( mConnectRequest.getAndroid_id() );
			entity.setS_gaid( mConnectRequest.getGaid() );
			entity.setS_name(mConnectRequest.getNickname());

			entity.setS_app_lg( mConnectRequest.getApp_lg() );
			entity.setS_brand( mConnectRequest.getBd() );
			entity.setS_model( mConnectRequest.getMl() );
			entity.setS_device_id( mConnectRequest.getIdentifier_id() );

			entity.setS_ip( mConnectRequest.getIp() );
		}

	}

	/**
	 * Delegates unchanged, so both names fill the same sender fields.
	 */
	public static void installSenderInfoFromOnlineFriendByImei(HistoryEntity entity,
																 ConnectRequest mConnectRequest) {
		installSenderInfoFromOnlineFriendByConnectRequest( entity, mConnectRequest );
	}


	/**
	 * Copies the entity's f_path into file_path, along with the download and icon URLs; progress
	 * counts are not copied and remain 0.
	 */
	public static List<ShareMessage> fromFileInfomation(List<HistoryEntity> files,
														ConnectRequest mConnectRequest) {
		List<ShareMessage> shareMessages = new ArrayList<>();

		for (HistoryEntity info : files) {
			ShareMessage shareMessage = new ShareMessage();
			shareMessage.setTask_id( info.getTaskid() );
			shareMessage.setRes_name(info.getF_display_name());
			shareMessage.setCategory(info.getF_category());
			shareMessage.setFile_path(info.getF_path());
			shareMessage.setFile_size(info.getF_size());
			shareMessage.setCreate_time(info.getF_create_time());
			shareMessage.setFolder_info(info.getFolder_info());
			shareMessage.setPackage_name(info.getF_pkg_name());
			shareMessage.setVersion_code(info.getF_version_code());
			shareMessage.setVersion_name(info.getF_version_name());
			shareMessage.setAudioAlbum( info.getAudioAlbum() );
			shareMessage.setAudioTitle( info.getAudioTitle() );
			shareMessage.setDownload_url( info.getDownloadUrl() );
			shareMessage.setIcon_url( info.getF_icon_url() );
			shareMessages.add(shareMessage);
		}
		return shareMessages;
	}

	/**
	 * 针对断点续传任务的封装，
	 * 主要是在断点续传任务记录中，还保存一个相关的信息
	 * 比如文件内容文件数量，已经完成文件数量等
	 */
	public static List<ShareMessage> fromFileInformationForRangeTasks(List<HistoryEntity> historyEntities) {
		List<ShareMessage> shareMessages = new ArrayList<>();
		for( HistoryEntity info : historyEntities ) {
			ShareMessage shareMessage = new ShareMessage();
			shareMessage.setTask_id( info.getTaskid() );
			shareMessage.setRes_name(info.getF_display_name());
			shareMessage.setCategory(info.getF_category());
			// Reads s_f_path rather than f_path, and leaves download_url and icon_url null, unlike
			// fromFileInfomation.
			shareMessage.setFile_path(info.getS_f_path());
			shareMessage.setFile_size(info.getF_size());
			shareMessage.setCreate_time(info.getF_create_time());
			shareMessage.setFolder_info(info.getFolder_info());
			shareMessage.setPackage_name(info.getF_pkg_name());
			shareMessage.setVersion_code(info.getF_version_code());
			shareMessage.setVersion_name(info.getF_version_name());
			shareMessage.setAudioAlbum( info.getAudioAlbum() );
			shareMessage.setAudioTitle( info.getAudioTitle() );

			//断点续传支持
			shareMessage.setFinished_size( info.getFinished_size() );
			shareMessage.setFolder_contains_count( info.getFolder_contains_files_count() );
			shareMessage.setFolder_finished_count( info.getFolder_finished_files_count() );

			shareMessages.add(shareMessage);
		}

		return shareMessages;
	}

	public static List<HistoryEntity> toFileInformation(Context context, List<ShareMessage> shareMessages,
														ConnectRequest mConnectRequest) {
        List<HistoryEntity> historyEntities = new ArrayList<>();

		// Looked up once before the loop, so every entity gets the same local address as its
		// receiver IP.
		String thisIP = WifiUtils.getIpOnWifiAndAP( context );
		for (ShareMessage shareItem : shareMessages) {

		    HistoryEntity historyEntity = new HistoryEntity();

			historyEntity.setChat_time();
			historyEntity.setF_category(shareItem.getCategory());
			historyEntity.setF_display_name(shareItem.getRes_name());
			// The incoming path goes into s_f_path, and the direction is 0, in contrast with the
			// range-task variant, which uses f_path and direction 1.
			historyEntity.setS_f_path(shareItem.getFile_path());
			historyEntity.setC_direction(0);
			historyEntity.setF_size( shareItem.getFile_size() );
			// Formats the size with the global application context rather than the context passed
			// in.
			historyEntity.setF_size_str(Formatter.formatFileSize( AppContextHolder.getGlobalContext(),
					historyEntity.getF_size() ) );
			historyEntity.setF_create_time(shareItem.getCreate_time());
			historyEntity.setStatus( 0 );
			historyEntity.setF_pkg_name(shareItem.package_name);
			historyEntity.setF_version_code(shareItem.getVersion_code());
			historyEntity.setF_version_name(shareItem.getVersion_name());
			historyEntity.setFolder_info(shareItem.folder_info);
			// The receiver fields describe this device (local nickname and IP), while the sender
			// fields come from the request in installSenderInfoFromOnlineFriendByImei.
			historyEntity.setR_name( IpUtils.getNickname() );
			historyEntity.setR_ip( thisIP );
			historyEntity.setChecked( false );
			// Each entity starts with status 0, unchecked, and with zero start and finish times.
			historyEntity.setC_start_time(0);
			historyEntity.setC_finish_time(0);

			historyEntity.setTaskid(shareItem.getTask_id());
			historyEntity.setF_icon_url( shareItem.getIcon_url() );

			historyEntity.setAudioAlbum( shareItem.getAudioAlbum() );
			historyEntity.setAudioTitle( shareItem.getAudioTitle() );

			historyEntity.setDownloadUrl( shareItem.getDownload_url() );

			installSenderInfoFromOnlineFriendByImei( historyEntity, mConnectRequest );

			historyEntities.add(historyEntity);
		}
		return historyEntities;
	}

	/**
	 * 为断点续传封装另一个方法
	 * 从初始的历史记录获得一个表示管理断点续传任务的历史记录
	 * 之所要另外一个方面专门为之编写，因为要增加处理断点续传任务自有的额外的信息
	 * 比如文件夹里文件数量，已经完成的文件数量等等
	 */
	public static List<HistoryEntity> toFileInformationForRangeTasks(Context context,
																	 List<ShareMessage> shareMessages,
																	 ConnectRequest mConnectRequest) {
		List<HistoryEntity> historyEntities = new ArrayList<>();
		for (ShareMessage shareItem : shareMessages) {
			HistoryEntity historyEntity = new HistoryEntity();
			historyEntity.setChat_time();
			historyEntity.setF_category(shareItem.getCategory());
			historyEntity.setF_display_name(shareItem.getRes_name());
			// Stores the path in f_path with direction 1 and fills receiver fields, not sender
			// fields, from the request.
			historyEntity.setF_path(shareItem.getFile_path());
			historyEntity.setC_direction(1);
			historyEntity.setF_size( shareItem.getFile_size() );
			// Formats the size with the context passed in, unlike toFileInformation.
			historyEntity.setF_size_str(Formatter.formatFileSize(context, historyEntity.getF_size()) );
			historyEntity.setF_create_time(shareItem.getCreate_time());
			historyEntity.setStatus( 0 );
			historyEntity.setF_pkg_name(shareItem.package_name);
			historyEntity.setF_version_code(shareItem.getVersion_code());
			historyEntity.setF_version_name(shareItem.getVersion_name());
			historyEntity.setFolder_info(shareItem.folder_info);
			historyEntity.setChecked( false );
			historyEntity.setC_start_time(0);
			historyEntity.setC_finish_time(0);
			historyEntity.setTaskid(shareItem.getTask_id());
			historyEntity.setF_icon_url( shareItem.getIcon_url() );

			//断点续传还要保存已经完成的大小以及
			//文件数量和已经完成的数量
			historyEntity.setFinished_size( shareItem.getFinished_size() );
			historyEntity.setFolder_contains_files_count( shareItem.getFolder_contains_count() );
			historyEntity.setFolder_finished_files_count( shareItem.getFolder_finished_count() );

			historyEntity.setAudioAlbum( shareItem.getAudioAlbum() );
			historyEntity.setAudioTitle( shareItem.getAudioTitle() );

			// With a null request, the receiver and session fields are left unset on the new
			// entity.
			if ( mConnectRequest != null ) {
				historyEntity.setR_device_id( mConnectRequest.getIdentifier_id() );
				historyEntity.setR_name( mConnectRequest.getNickname() );
				historyEntity.setR_ip( mConnectRequest.getIp() );
				historyEntity.setC_session_id( mConnectRequest.getSession() );
				historyEntity.setR_brand( mConnectRequest.getBd() );
				historyEntity.setR_model( mConnectRequest.getMl() );
			}

			historyEntities.add(historyEntity);
		}
		return historyEntities;
	}

	@Override
	public String toString() {
		// Returns the full JSON, so logging or string concatenation includes paths and every other
		// field.
		return GsonProvider.getGson().toJson( this );
	}
}
