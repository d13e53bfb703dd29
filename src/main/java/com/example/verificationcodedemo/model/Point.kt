package com.example.verificationcodedemo.model

/** A position on the captcha image, serialised as {"x":..,"y":..}. */
class Point(var x: Double, var y: Double)
