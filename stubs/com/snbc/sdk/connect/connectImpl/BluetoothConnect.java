// Small replacement of the label printer maker's SDK (no registry serves it): a serial-port (RFCOMM)
// connection to the printer through Android's Bluetooth API.
package com.snbc.sdk.connect.connectImpl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnect {
  private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  private final BluetoothAdapter adapter;
  private final String address;
  private String decodeType = "UTF-8";
  private BluetoothSocket socket;

  public BluetoothConnect(BluetoothAdapter adapter, String address) {
    this.adapter = adapter;
    this.address = address;
  }

  /** The charset that instructions are sent in. */
  public void DecodeType(String charset) {
    decodeType = charset;
  }

  public String getDecodeType() {
    return decodeType;
  }

  public void connect() throws IOException {
    socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT);
    socket.connect();
  }

  public void disconnect() throws IOException {
    socket.close();
  }

  public void write(String instructions) throws IOException {
    socket.getOutputStream().write(instructions.getBytes(decodeType));
    socket.getOutputStream().flush();
  }
}
