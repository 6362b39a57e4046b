/*
 * Empty common supertype that lets restaurants, dishes and placeholder rows share one list.
 */
package at.dorletra.culinair.domain.aws;

public abstract class AWSModel {
}
