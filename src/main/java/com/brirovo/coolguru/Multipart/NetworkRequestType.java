/*
 * Request kinds for network response callbacks; search is the only one.
 */
package com.brirovo.coolguru.Multipart;

public enum NetworkRequestType {
  search
}
