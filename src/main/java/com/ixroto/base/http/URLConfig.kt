/*
 * Holds one base URL per backend service; each is a var, so any code may reassign it at runtime
 * and later readers see the new value.
 */
package com.ixroto.base.http

object URLConfig {
    var USER_API = "https://host-a.example"
    var PUSH_API = "https://host-b.example"
    var CLOUD_API = "https://host-c.example"
    var PRIVACY_API = "https://host-d.example"
    var CANCELLATION_API = "https://host-e.example"
    var SUPPORT_API = "https://host-e.example"
    var PUBLIC_API = "https://host-f.example"
    var CLOUD_STORGE_WEB_API = "https://host-c.example"
    var AIVOICE_API = "https://host-g.example"
    var AIVOICE_WEB_API = "https://host-h.example"
    var DATABURIED_API = "https://host-i.example"
    var PAY_API = "https://host-j.example"
}
