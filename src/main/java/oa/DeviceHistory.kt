package oa

import java.io.Serializable

/** A TV the user connected to: its name and address. */
data class DeviceHistory(val name: String, val ip: String) : Serializable
