// Stand-in for the Urovo PDA's scanner (a device's own API): it keeps the open state, vibration and enter key,
// and the barcodes come as the "scan.rcv.message" broadcast.
package android.device;

public class ScanDevice {
  public boolean opened;
  public boolean vibrate;
  public boolean enterKey;

  public boolean openScan() {
    opened = true;
    return true;
  }

  public boolean closeScan() {
    opened = false;
    return true;
  }

  public boolean isScanOpened() {
    return opened;
  }

  public boolean stopScan() {
    return true;
  }

  public void setScanBeep() {
  }

  public void setOutScanMode(int mode) {
  }

  public void setScanVibrate() {
    vibrate = true;
  }

  public void setScanUnVibrate() {
    vibrate = false;
  }

  public void setScanCodeEnterKey() {
    enterKey = true;
  }

  public void setScanCodeNoEnterKey() {
    enterKey = false;
  }
}
