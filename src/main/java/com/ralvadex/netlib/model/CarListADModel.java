package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * One list ad banner (GetCarListADModel data entry).
 */
public class CarListADModel implements Serializable {
}
