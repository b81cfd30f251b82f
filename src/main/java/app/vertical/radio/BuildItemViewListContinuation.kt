package app.vertical.radio
