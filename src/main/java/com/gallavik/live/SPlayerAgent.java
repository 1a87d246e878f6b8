/*
 * Bridges Java to the native "nxt" library, keeping the handle that startService returns in
 * serviceHandle. getServicePort and getPlayUrl call native code only after a positive handle is
 * stored. Otherwise, or if native code throws, they log and return 0 or null.
 */
package com.gallavik.live;

import app.ui.LogUtil;

public class SPlayerAgent {
	public long serviceHandle = 0;

	private native long nGetServicePort(long handle);
	private native long nStartService(String topic);

	private native String nGetPlayUrl(String topic,String url);
	private native void nRegisterNxtMessageCallback(NxtMessageListener listener);

	/**
	 * Needs to run before any native method; unlinked natives throw UnsatisfiedLinkError.
	 */
	public static void loadNativeLibrary() {
		System.loadLibrary("nxt");
	}

	public long getServicePort() {
		try {
			if (serviceHandle > 0) return this.nGetServicePort(serviceHandle);
		}
		catch(Exception e) {
			LogUtil.log("[SceAgent.getServicePort] exception: " + e.toString());
		}
		catch(Error err) {
			LogUtil.log("[SceAgent.getServicePort] error: " + err.toString());
		}

		return 0;
	}

	public void registerMessageListener(NxtMessageListener _listener) {
		this.nRegisterNxtMessageCallback(_listener);
	}
	/**
	 * Unlike the getters, this has no catch, so native failures reach the caller.
	 */
	public long startService(String retry_url) {
		serviceHandle = this.nStartService(retry_url);
		return serviceHandle;
	}

	public String getPlayUrl(String url) {
		try {
			if (serviceHandle > 0) {
				// The second argument is always this fixed m3u8 query suffix.
				return this.nGetPlayUrl(url,"&mediatype=m3u8");
			}
		}
		catch(Exception e) {
			LogUtil.log("[SceAgent.getPlayUrl] exception: " + e.toString());
		}
		catch(Error err) {
			LogUtil.log("[SceAgent.getPlayUrl] error: " + err.toString());
		}

		return null;
	}



}
