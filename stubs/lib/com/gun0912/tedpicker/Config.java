// Stand-in for TedPicker's Config (the app passes a default one).
package com.gun0912.tedpicker;

public class Config {
}
