/*
 * Holds a module-data reply: a current-time string plus a list of entries, each with a start time,
 * a dead time and a path string, all kept as unparsed text.
 */
package cyvolor.mtop.taobao.pageRenderService.getModuleData;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoPageRenderServiceGetModuleDataResponseData implements IMTOPDataObject {
	private String currentTime;
	/**
	 * Element type is the nested class a declared below; the field is null until setResult is
	 * called.
	 */
	private List<a> result;

	public String getCurrentTime() {
		return currentTime;
	}
	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}
	public List<a> getResult() {
		return result;
	}
	public void setResult(List<a> result) {
		this.result = result;
	}

	/**
	 * Entry data object with three string fields and no logic of its own.
	 */
	public static class a implements IMTOPDataObject {
		/**
		 * Times are plain strings, so comparing or ordering entries by time needs parsing by the
		 * caller.
		 */
		private String startTime;
		private String deadTime;
		private String pathInfo;

		public String getStartTime() {
			return startTime;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		public String getDeadTime() {
			return deadTime;
		}
		public void setDeadTime(String deadTime) {
			this.deadTime = deadTime;
		}
		public String getPathInfo() {
			return pathInfo;
		}
		public void setPathInfo(String pathInfo) {
			this.pathInfo = pathInfo;
		}
	}
}
