/*
 * Singleton front for native timer code: each byte[] method returns bytes the native library
 * builds from its arguments, and parseAllTimerList turns received bytes plus an isDST flag into an
 * AllTimerListResult.
 */
package com.norvidor.datapassthroughtimerparse;

public class ModuleTimerParse {
	
	private static ModuleTimerParse mModuleTimerParse;
	    
    public native byte[] queryAllTimerList();
    public native byte[] deleteTimerTask(int taskId ,int timerType ,int indextype ); //timertype :　1：个别 2：分组 3：所有 indextype : 1 ：色灯 2：色灯groupID
    
    public native AllTimerListResult parseAllTimerList(byte[] byteReceive , int isDST);
    
    public native byte[] addPeriodTask(PeriodInfo timerInfo);
    public native byte[] editPeriodTask(PeriodInfo timerInfo);
    
	static {
		// Runs when the class is first initialized, before getInstance can return; if the library
		// cannot be found, System.loadLibrary throws UnsatisfiedLinkError.
		System.loadLibrary("NewDataPassthroughTimerParse");
	}
	
	private ModuleTimerParse() {
	}
	
	public static ModuleTimerParse getInstance() {
		if(mModuleTimerParse == null) {
			mModuleTimerParse = new ModuleTimerParse();
		}
		return mModuleTimerParse;
	}
}
