// Stand-in for Facebook's token check, which cannot be reached here: parse-server accepts the
// `facebook` authData that the app's Facebook stand-in hands on when it carries an id and a token.
module.exports = {
  validateAuthData(authData) {
    if (authData && authData.id && authData.access_token) {
      return Promise.resolve();
    }
    return Promise.reject(new Error('Facebook auth is invalid for this user.'));
  },
  validateAppId() {
    return Promise.resolve();
  },
};
