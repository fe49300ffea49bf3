/*
 * Declares VoiceSendRefresh, a class with no members or behaviour.
 */
package module.controller

class VoiceSendRefresh
