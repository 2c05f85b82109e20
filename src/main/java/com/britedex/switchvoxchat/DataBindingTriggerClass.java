/*
 * Holds an empty public class that declares no fields, methods or explicit constructors.
 */
package com.britedex.switchvoxchat;

public class DataBindingTriggerClass {
}
