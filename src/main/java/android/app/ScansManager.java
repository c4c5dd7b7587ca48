/*
 * Offers a scanner-control interface in which every getter returns a constant and every setter
 * discards its argument. No call changes what a later call returns. For example, setPrefix("x")
 * followed by getPrefix() still gives an empty string. The constructor only stores the context and
 * the service reference it is given. N2PdaScan casts the "scans" system service to this type and
 * calls only openScan on it.
 */
package android.app;

import android.content.Context;

import java.util.HashMap;

import unnamed.IScansService;

public class ScansManager {

    private IScansService mService;
    public Context mContext;

    @SuppressWarnings("rawtypes")
    public ScansManager(Context context, IScansService service) {
        mContext = context;
        mService = service;
    }

    /**
     * Returns 0 whatever isWakeupScan is. N2PdaScan passes true to open and false to close, and
     * ignores the result.
     */
    public int openScan(boolean isWakeupScan)
    {
        return 0;
    }

    /**
     * Reports false even right after openScan(true), because openScan records nothing.
     */
    public boolean isOpenScan()
    {
        return false;
    }

    public int startScan()
    {
        return 0;
    }

    public int stopScan()
    {
        return 0;
    }

    public void setInputMode(int mode)
    {
    }

    public int getInputMode()
    {
        return 0;
    }

    public void setDecodeTipVibrator(boolean informationEnable)
    {

    }

    public boolean getDecodeTipVibrator()
    {
        return true;
    }

    public void setDecodeTipAudio(boolean informationEnable)
    {

    }

    public boolean getDecodeTipAudio()
    {
        return true;
    }

    public void setLedNotify(boolean notify)
    {
    }

    public boolean getLedNotify()
    {
        return false;
    }

    public void setPersistMode(boolean presistMode)
    {
    }
    public boolean getPersistMode()
    {
        return false;
    }

    public void setExtras(int extras)
    {
    }

    public int getExtras()
    {
        return 0;
    }

    public void setDecodeEncode(int encode)
    {
    }

    public int getDecodeEncode()
    {
        return 0;
    }

    public void setPrefix(String prefix)
    {
    }

    public String getPrefix()
    {
        return "";
    }

    public void setSuffix(String sufix)
    {
    }

    public String getSuffix()
    {
        return "";
    }

    public void setFilter(String filter)
    {
    }

    public String getFilter()
    {
        return "";
    }

    public void setCtpKeypadSwitch(boolean keypadSwitch)
    {
    }

    public boolean getCtpKeypadSwitch()
    {
        return true;
    }

    public void setCtpAreaTouch(boolean areaTouch, int leftHeight, int rightHeight, int leftX, int rightX)
    {

    }

    /**
     * Builds a new empty map on each call, so a caller that fills it cannot affect later calls.
     * The bounds passed to setCtpAreaTouch are not kept.
     */
    public HashMap getCtpAreaTouch()
    {
        return new HashMap<String, String>();
    }

    /**
     * Drops the name, so getBroacastName keeps returning its fixed action string.
     */
    public void SetBroacastName(String broacastname)
    {
    }

    public String getBroacastName()
    {
        return "ACTION_D5_SCAN";
    }

    /**
     * Returns a String even though setCustomID takes an int, and the setter never changes it.
     */
    public String getCustomID()
    {
        return "13";
    }

    public void setCustomID(int customID)
    {
    }

    public int getScanType()
    {
        return 0;
    }

    public void setScanType(int scantype)
    {
    }

    public void setAllowInstallApk(boolean isallow)
    {

    }

    public boolean isAllowInstallApk()
    {
        return false;
    }

    public boolean isCloseAppList()
    {
        return false;
    }

    public void setCloseAppList(boolean isClose)
    {
    }

    public void setDisplayApplistToWorkspace(boolean isDisplayworkspace)
    {
    }

    public boolean isDisplayApplistToWorkspace()
    {
        return true;
    }

    public void setFilterApp(boolean isFilterApp)
    {
    }

    public boolean isFilterApp()
    {
        return  true;
    }

    public void setAllowStatusDrop(boolean isallow)
    {
    }

    public boolean isAllowStatusDrop()
    {
        return  false;
    }

    public void setSpecialKeycode(int keycode)
    {
    }

    public int getFnMode()
    {
        return 0;
    }

    public void setFnMode(int mode)
    {
    }

    public String getQuictStartAppPackageName()
    {
        return "com.bellara.n2menu";
    }

    public void setQuictStartAppPackageName(String packagename)
    {
    }

    public void setKeyboardMode(int keyboardMode) {
    }

    public int getKeyboardMode() {
        return 0;
    }

    /**
     * Returns false for every keyspace, null included.
     */
    public  boolean checkApplicationLicenseKey(String keyspace) {
        return false;
    }
}
