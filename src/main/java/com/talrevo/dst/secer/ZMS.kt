/*
 * Gives ZMDstSecer a concrete final subclass with identical behaviour.
 */
package com.talrevo.dst.secer

class ZMS : ZMDstSecer()
