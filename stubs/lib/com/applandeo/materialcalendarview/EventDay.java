// Stand-in for Material-Calendar-View's EventDay (the app only keeps an empty list of them).
package com.applandeo.materialcalendarview;

/**
 * Holds no day or icon, unlike the library's Calendar-based EventDay.
 */
public class EventDay {
}
