// Replacement for the base library's com.velreren.security.fingerprint.entity.DFPAbstractEntity
// (the library is not available): what the fingerprint service answers, a fingerprint or an error.
package com.velreren.security.fingerprint.entity;

public abstract class DFPAbstractEntity {
}
