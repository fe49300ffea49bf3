/*
 * Declares an empty class with no members in this package.
 */
package module.videodetail.card

class FilmDetailCacheCard {

}
