/*
 * Wraps one private city string and exposes no getter or setter.
 */
package com.zenvitra.Types;

public class CityType {
    private String city;

}
