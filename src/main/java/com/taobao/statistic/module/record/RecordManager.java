/*
 * Stores upload batches as strings in the package PersistentStore from StoreManager and assembles
 * them into size-capped upload packages. save writes and commits one batch. getRecordPackage walks
 * the keys in sorted order and joins the chosen batches with newlines. After an upload,
 * releasePackage removes exactly the keys that package recorded. Each key listing goes through
 * allKeys, which reloads the file first, so batches committed by other processes are seen. Every
 * public method synchronizes on the manager.
 */
package com.taobao.statistic.module.record;

import com.taobao.statistic.core.SdkConfig;
import com.taobao.statistic.core.StoreManager;
import com.taobao.statistic.core.storage.PersistentStore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 待上传的日志批次，存于UTPackage，键为批次名(Res_类型_时间_随机数，延迟批次带_delay)
 */
public class RecordManager {
	/**
	 * 一个上传包的大致上限
	 */
	private static final int MAX_PACKAGE_BYTES = 51200;

	private StoreManager storage;
	private SdkConfig config;

	/**
	 * @param config 快速模式时延迟批次也上传；null按非快速模式
	 */
	public RecordManager(StoreManager storage, SdkConfig config) {
		this.storage = storage;
		this.config = config;
	}

	public synchronized void save(String name, String content) {
		PersistentStore store = storage.getPackageStore();
		if (store != null) {
			store.putString(name, content);
			// Committed at once, so the batch is on disk before any package is built.
			store.commit();
		}
	}

	/**
	 * 除去给出的键之外的所有批次名
	 */
	public synchronized List<String> filterKeys(List<String> excluded) {
		List<String> keys = new ArrayList<String>();
		for (String key : allKeys()) {
			if (excluded == null || !excluded.contains(key)) {
				keys.add(key);
			}
		}
		return keys;
	}

	/**
	 * 按批次名顺序取批次组成上传包，内容为各批次以换行相接
	 *
	 * @param onlyListed true只取keys中的批次，false只取不在keys中的批次
	 * @return 没有可上传的批次时为null
	 */
	public synchronized RecordPackage getRecordPackage(boolean onlyListed, List<String> keys) {
		PersistentStore store = storage.getPackageStore();
		if (store == null) {
			return null;
		}
		boolean withDelayed = config != null && config.isFastMode();
		RecordPackage pkg = new RecordPackage();
		StringBuilder content = new StringBuilder();
		for (String key : allKeys()) {
			boolean listed = keys != null && keys.contains(key);
			// A key is taken only when its membership in keys matches onlyListed; for example,
			// onlyListed false with keys [A] picks every batch except A.
			if (listed != onlyListed || (key.endsWith("_delay") && !withDelayed)) {
				continue;
			}
			String value = store.getString(key);
			if (value == null) {
				continue;
			}
			// The first batch is taken whatever its size, so a single oversized batch is still
			// sent alone; after that the loop stops at the first batch that would push the length
			// past MAX_PACKAGE_BYTES, and later keys wait for another package.
			if (content.length() > 0 && content.length() + value.length() > MAX_PACKAGE_BYTES) {
				break;
			}
			if (content.length() > 0) {
				content.append('\n');
			}
			content.append(value);
			pkg.recordKeys.add(key);
		}
		if (pkg.recordKeys.isEmpty()) {
			return null;
		}
		pkg.content = content.toString().getBytes(StandardCharsets.UTF_8);
		return pkg;
	}

	/**
	 * 上传成功后删除包中的批次
	 */
	public synchronized void releasePackage(RecordPackage pkg) {
		PersistentStore store = storage.getPackageStore();
		if (store != null && pkg != null) {
			for (String key : pkg.recordKeys) {
				store.remove(key);
			}
			// One commit after all removals; keys already absent are ignored.
			store.commit();
		}
	}

	private List<String> allKeys() {
		List<String> keys = new ArrayList<String>();
		PersistentStore store = storage.getPackageStore();
		if (store != null) {
			store.reload();
			keys.addAll(store.getAll().keySet());
			// Sorting makes package order follow key names, so older-named batches go first.
			Collections.sort(keys);
		}
		return keys;
	}

	public static class RecordPackage {
		/**
		 * Keys in the order their contents were appended to content.
		 */
		private ArrayList<String> recordKeys = new ArrayList<String>();
		private byte[] content;

		public ArrayList<String> getRecordKeys() {
			return recordKeys;
		}

		public byte[] getContent() {
			return content;
		}
	}
}
